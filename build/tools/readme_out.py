import os, sys
ROOT=os.environ['PROJECT_ROOT']
why={}
for fn in sys.argv[1:]:
    try:
        for l in open(fn):
            if '\t' in l:
                k,v=l.rstrip('\n').split('\t',1); why[k]=v
    except FileNotFoundError: pass
out=[l.strip() for l in open(os.path.join(ROOT,'build/left-out.txt')) if l.strip()]
# part of each file
import importlib.util
src=open(os.path.join(ROOT,'../shared/parts')).read().split('\ndef main')[0]
ns={}; exec(src,ns)
by={}
for f in out: by.setdefault(ns['part_of'](f),[]).append(f)
lines=[]
for name,_ in ns['PARTS']:
    if name in by:
        fs=by.pop(name)
        lines.append(f'\n### {name} ({len(fs)})\n')
        for f in sorted(fs): lines.append(f'- `{f}`: {why.get(f,"does not compile yet").replace("javac: ","").replace("kotlinc: ","")}')
print('\n'.join(lines))
