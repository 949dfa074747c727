import os, re, subprocess, sys, time, shutil
ROOT=os.environ['SRC_ROOT']
W=os.environ['WORK']
outfile=sys.argv[1]; result=sys.argv[2]; gen=sys.argv[3] if len(sys.argv)>3 else None
out=set(l.strip() for l in open(outfile) if l.strip() and not l.startswith('#'))
files=[]
for d,_,fs in os.walk(ROOT):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            files.append(os.path.relpath(os.path.join(d,f),ROOT))
STUBS=os.path.join(ROOT,'../../../stubs')
stubfiles=[os.path.join(d,f) for d,_,fs in os.walk(STUBS) for f in fs if f.endswith('.java') or f.endswith('.kt')]
genfiles=[]
if gen:
    for d,_,fs in os.walk(gen):
        for f in fs:
            p=os.path.join(d,f)
            if f=='R.java' and os.path.relpath(p,gen)!='com/zaltatro/android/R.java': genfiles.append(p)
cp=open(W+'/jars.txt').read().split()
KC=open(W+'/kc.txt').read().strip()
reasons={}
def run(cmd,log):
    t=time.time(); r=subprocess.run(cmd,capture_output=True,text=True); 
    open(log,'w').write(r.stdout+r.stderr); return r, time.time()-t
rnd=0
while True:
    rnd+=1
    inn=[f for f in files if f not in out]
    kts=[f for f in inn if f.endswith('.kt')]; javas=[f for f in inn if f.endswith('.java')]
    shutil.rmtree(W+'/kout',ignore_errors=True); shutil.rmtree(W+'/jout',ignore_errors=True)
    os.makedirs(W+'/kout'); os.makedirs(W+'/jout')
    srcs=[os.path.join(ROOT,f) for f in inn]+genfiles+stubfiles
    bad=set()
    if kts:
        open(W+'/kargs','w').write('\n'.join(['-d',W+'/kout','-cp',':'.join(cp),'-jvm-target','17','-no-stdlib','-no-reflect','-nowarn','-Xjvm-default=all','-Xnullability-annotations=@android.annotation:ignore','-Xsuppress-missing-builtins-error']+srcs))
        r,dt=run(['java','-Xmx12g','-Xss8m','-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','@'+W+'/kargs'],W+'/klog.txt')
        for m in re.finditer(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):\d+:\d+:? (?:error: )(.*)$',r.stdout+r.stderr,re.M):
            p=os.path.relpath(os.path.abspath(m.group(1)),ROOT)
            if not p.startswith('..'): bad.add(p); reasons.setdefault(p,'kotlinc: '+m.group(2)[:200])
        print(f'round {rnd}: kotlin {len(kts)} kt, {len(bad)} bad, rc={r.returncode}, {dt:.0f}s',flush=True)
        if r.returncode!=0 and not bad:
            print((r.stdout+r.stderr)[-3000:]); sys.exit(1)
    if not bad:
        open(W+'/jargs','w').write('\n'.join(['-d',W+'/jout','-cp',':'.join(cp+[W+'/kout']),'-proc:none','-nowarn','-encoding','UTF-8','--release','17','-Xmaxerrs','1000000','-XDshould-stop.ifError=FLOW']+[s for s in srcs if s.endswith('.java')]))
        r,dt=run(['javac','-J-Xmx10g','-J-Xss8m','@'+W+'/jargs'],W+'/jlog.txt')
        txt=r.stdout+r.stderr
        for m in re.finditer(r'^([^:\s]+\.java):\d+: error: (.*)$',txt,re.M):
            p=os.path.relpath(os.path.abspath(m.group(1)),ROOT)
            sym=re.search(r'^\s*symbol:\s*(.*)$',txt[m.end():m.end()+600],re.M) if 'cannot find symbol' in m.group(2) else None
            if not p.startswith('..'): bad.add(p); reasons.setdefault(p,'javac: '+m.group(2)[:200]+(' ('+sym.group(1).strip()+')' if sym else ''))
        print(f'round {rnd}: javac {len(javas)} java, {len(bad)} bad, rc={r.returncode}, {dt:.0f}s',flush=True)
        if r.returncode!=0 and not bad:
            print((r.stdout+r.stderr)[-3000:]); sys.exit(1)
    if not bad: break
    out|=bad
    open(result,'w').write('\n'.join(sorted(out))+'\n')
    with open(result+'.why','a') as w:
        for p in sorted(bad): w.write(f'{p}\t{reasons.get(p,"")}\n')
open(result,'w').write('\n'.join(sorted(out))+'\n')
print('converged;', len(files)-len(out), 'in,', len(out), 'out')
